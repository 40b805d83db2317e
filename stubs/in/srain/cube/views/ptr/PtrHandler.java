// Stand-in for the PtrHandler interface of ultra-ptr (in.srain.cube.views.ptr, load-more variant).
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
