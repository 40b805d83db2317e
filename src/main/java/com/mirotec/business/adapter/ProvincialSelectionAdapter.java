/*
 * Lists CityList names for one level of a province, city and area picker, colouring the chosen
 * entry at the level currently shown. The caller sets the level and the chosen index for each
 * level through initState, and a row tap reports its position through onItemClick.
 * onBindViewHolder compares only the index that belongs to the current level against the row's
 * position. initState only stores values, so the caller must refresh the adapter for a new
 * highlight to appear.
 */
package com.mirotec.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirotec.business.R;
import com.mirotec.business.model.CityList;

import java.util.List;

public class ProvincialSelectionAdapter extends RecyclerView.Adapter<ProvincialSelectionAdapter.ContentHolder> {
    private LayoutInflater mInflater;
    private List<CityList> datas;
    private Context mContext;
    private ImageLoader imageLoader;
    /**
     * Level selector compared against 1, 2 and 3. Its default of 0 matches no branch, so every row
     * is black until initState sets it.
     */
    int currentlySelected;
    int provincePosition;
    int cityPosition;
    int areaPosition;

    public ProvincialSelectionAdapter(Context context, List<CityList> datas) {
        mContext = context;
        this.datas = datas;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_provincial_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(final ContentHolder holder, final int position) {
        // highlight the selected entry of the current level (1 province, 2 city, 3 area)
        if (currentlySelected == 1 && provincePosition == position) {
            holder.txt.setTextColor(mContext.getResources().getColor(R.color.COLOR00A2F4));
        } else if (currentlySelected == 2 && cityPosition == position) {
            holder.txt.setTextColor(mContext.getResources().getColor(R.color.COLOR00A2F4));
        } else if (currentlySelected == 3 && areaPosition == position) {
            holder.txt.setTextColor(mContext.getResources().getColor(R.color.COLOR00A2F4));
        } else {
            // Every other row is set back to black, because a recycled holder may still carry the
            // highlight colour from an earlier row.
            holder.txt.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.txt.setText(datas.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position, and the listener must be set before rows are
                // tapped.
                mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView txt;

        public ContentHolder(View itemView) {
            super(itemView);
            txt = itemView.findViewById(R.id.txt);

        }
    }

    /**
     * Stores the four values without notifying the adapter. Rows already on screen keep their old
     * colours until the caller refreshes them.
     */
    public void initState(int currentlySelected, int provincePosition, int cityPosition, int areaPosition) {
        this.currentlySelected = currentlySelected;
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        this.areaPosition = areaPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

}
