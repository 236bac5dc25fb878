/*
 * Click handler for one color swatch. It records the tapped position as the adapter's selection
 * and gives that item the selection border at once. When a listener is set, it applies the color
 * to the activity's main layout. Finally it asks the adapter to rebind every item.
 */
package app.lanmero.listeners;

import android.graphics.Color;
import android.view.View;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.lanmero.focus.CutCutActivity;

public class ColorItemClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final int position;
    public final ColorPickerAdapter.ColorViewHolder holder;

    public ColorItemClickListener(ColorPickerAdapter adapter, int position, ColorPickerAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedIndex = position;
        holder.itemContainer.setBackground(adapter.inflatedView.getContext().getResources().getDrawable(R.drawable.item_selection_border));

        // Apply the selected color to the editor background
        if (adapter.listener != null) {
            int selectedColor = adapter.colors.get(position);
            // The activity is reached through the adapter's listener, which is cast to
            // CutCutColorListener here.
            CutCutActivity activity = ((CutCutColorListener) adapter.listener).activity;
            // Position 0 is the transparent swatch, so it clears the layout background instead of
            // using its stored color.
            if (position == 0) {
                activity.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                activity.mainLayout.setBackgroundColor(selectedColor);
            }
        }

        // Rebinding lets the previously selected item switch back to the unselected border.
        adapter.notifyDataSetChanged();
    }
}
