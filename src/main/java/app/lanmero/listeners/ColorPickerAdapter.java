/*
 * RecyclerView adapter for a fixed list of seven background colors read from resources. Each bind
 * draws the swatch and compares the position with selectedIndex to choose a selected or unselected
 * border. It also attaches a new ColorItemClickListener that holds the adapter, the position and
 * the holder. That listener writes selectedIndex and calls notifyDataSetChanged, so the borders
 * are redrawn on the next bind pass.
 */
package app.lanmero.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import photo.cut.paste.background.video.slideshow.with.music.R;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    /**
     * Color ints in display order; index 0 comes from R.color.transparent.
     */
    public List<Integer> colors;
    /**
     * The view most recently inflated by onCreateViewHolder; binding and the click listener use it
     * only to get a Context for loading drawables.
     */
    public View inflatedView;

    /**
     * Position of the highlighted swatch; it starts at 0, the transparent entry.
     */
    public  int selectedIndex = 0;

    public ColorPickerAdapter(Context context) {
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(ContextCompat.getColor(context, R.color.transparent));
        colorList.add(ContextCompat.getColor(context, R.color.top1));
        colorList.add(ContextCompat.getColor(context, R.color.bg_color));
        colorList.add(ContextCompat.getColor(context, R.color.tab_blue));
        colorList.add(ContextCompat.getColor(context, R.color.grid_line));
        colorList.add(ContextCompat.getColor(context, R.color.color_bg7));
        colorList.add(ContextCompat.getColor(context, R.color.colorPrimary));

        LayoutInflater.from(context);
        colors = colorList;
        LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_color_picker,parent,false);
        // No click listener is passed here; clicks are wired per position in onBindViewHolder.
        ColorViewHolder holder = new ColorViewHolder(inflatedView, null);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorHolder = (ColorViewHolder) holder;

        // Position 0 shows the bg drawable instead of its color, which comes from the transparent
        // resource.
        if(position == 0) {
            colorHolder.colorView.setBackground(inflatedView.getContext().getResources().getDrawable(R.drawable.bg));
        } else {
            colorHolder.colorView.setBackgroundColor(colors.get(position));
        }

        // Color selection
        if(position == selectedIndex) {
            colorHolder.itemContainer.setBackground(inflatedView.getContext().getResources().getDrawable(R.drawable.item_selection_border));
        }
        else {
            colorHolder.itemContainer.setBackground(inflatedView.getContext().getResources().getDrawable(R.drawable.item_unselection_border));
        }

        // Add click listener
        colorHolder.itemView.setOnClickListener(new ColorItemClickListener(this, position, colorHolder));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public View colorView;
        public final View itemContainer;

        public ColorViewHolder(View view, ColorItemClickListener clickListener) {
            super(view);
            colorView = view.findViewById(R.id.color_view);
            itemContainer = view.findViewById(R.id.item_container);
        }
    }

    /**
     * Set from outside; ColorItemClickListener changes the background only when this is non-null.
     */
    public ColorSelectListener listener;

    /**
     * Declares no methods; CutCutColorListener implements it to carry the activity.
     */
    public interface ColorSelectListener {
    }
}
