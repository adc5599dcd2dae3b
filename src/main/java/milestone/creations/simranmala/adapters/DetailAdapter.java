/*
 * Binds saved session records to cards in a RecyclerView. Each row shows a 1-based serial number,
 * the five record strings with "Date: " before the date, and a background colour picked by
 * position on the LinearLayout found in ViewHolder. The list is the one passed to the constructor,
 * and a null list counts as empty. Each row's colour is reset before it is chosen, so recycled
 * views never keep a colour from an earlier row.
 */
package milestone.creations.simranmala.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import milestone.creations.simranmala.R;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.ViewHolder> {
     private List<DetailAdapetrInfo> detailList;
     Context context;
    String[] titles={"15","16","19","20","17","18","21","22","23","24","25","26","27","28"};

    public DetailAdapter(Context context,List<DetailAdapetrInfo> detailList) {
        this.detailList = detailList;
        this.context = context;
    }

    @Override
    public DetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but false for attach gives the card the parent's layout params
        // and leaves adding it to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_adapter_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DetailAdapter.ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so this get stays in range.
        DetailAdapetrInfo info = detailList.get(position);

        // Position 0 shows "1." and position 4 shows "5.".
        holder.seriesNumber.setText(String.valueOf(position+1)+".");
        holder.starttime.setText(info.starttime_info);
        holder.endtime.setText(info.endtime_info);
        holder.totaltime.setText(info.totaltime_info);
        holder.yourclicks.setText(info.yourclicks_info);
        // If date_info is null, string joining shows "Date: null".
        holder.date.setText("Date: "+info.date_info);
        // Only positions 0 to 15 get a colour. Position 8 has its own colour, and positions 9 to
        // 15 reuse the colours of 1 to 7 in order, so 9 matches 1 and 15 matches 7. Later rows
        // show the plain card, also when their view is recycled from a coloured row.
        holder.cardbackground.setBackgroundColor(Color.TRANSPARENT);
        // These are separate ifs, but at most one can match a position. For position 20 none
        // match, and the reset above leaves the card transparent.
        if(position==0){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#d14841"));
        }
        if(position==1){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#eb6b56"));
        }
        if(position==2){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#b8312f"));
        }
        if(position==3){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#e14938"));
        }
        if(position==4){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#28324e"));
        }
        if(position==5){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#475577"));
        }
        if(position==6){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#2969b0"));
        }
        if(position==7){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#2c82c9"));
        }
        if(position==8){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#4c234b"));
        }
        if(position==9){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#eb6b56"));
        }
        if(position==10){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#b8312f"));
        }
        if(position==11){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#e14938"));
        }
        if(position==12){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#28324e"));
        }
        if(position==13){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#475577"));
        }
        if(position==14){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#2969b0"));
        }
        if(position==15){
            holder.cardbackground.setBackgroundColor(Color.parseColor("#2c82c9"));
        }
    }
    @Override
    public int getItemCount() {
        // no saved history yet leaves the list null
        return detailList == null ? 0 : detailList.size();
    }
    /**
     * Looks up each item's views once, when the view is inflated, so binding only sets text and
     * colour.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView seriesNumber,Yourname,date,starttime,endtime,totaltime,yourclicks;
        public ImageView imgThumbnail;
        private CardView image_colore;
        private LinearLayout cardbackground;

        public ViewHolder(View view) {
            super(view);
            seriesNumber=view.findViewById(R.id.seriesnumbertext);
            Yourname=view.findViewById(R.id.date);
            date=view.findViewById(R.id.date);
            starttime=view.findViewById(R.id.starttime_value);
            endtime=view.findViewById(R.id.endtime_value);
            totaltime=view.findViewById(R.id.totaltime_value);
            yourclicks=view.findViewById(R.id.click_value);
            // This LinearLayout is the view whose background is coloured in onBindViewHolder.
            cardbackground=view.findViewById (R.id.rltv_color);
        }
    }
}
