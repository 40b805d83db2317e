// Stand-in for the PtrUIHandler interface of ultra-ptr (in.srain.cube.views.ptr, load-more variant):
// the callbacks a header or footer view gets from PtrFrameLayout.
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    // back at rest after a refresh/load-more ended or a pull was given up
    void onUIReset(PtrFrameLayout frame);

    // a pull (or autoRefresh) starts
    void onUIRefreshPrepare(PtrFrameLayout frame);

    // the refresh/load-more starts: the view stays shown
    void onUIRefreshBegin(PtrFrameLayout frame);

    // refreshComplete() was called
    void onUIRefreshComplete(PtrFrameLayout frame);

    // offset = how many pixels of the header/footer are shown (>= 0)
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset);
}
