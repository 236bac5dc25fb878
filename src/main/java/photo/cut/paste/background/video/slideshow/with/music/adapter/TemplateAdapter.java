/*
 * Binds template rows for MainActivity and, on a tap, drives that activity's preview. It records
 * the chosen template, loads its small video, expands the bottom sheet and switches between the
 * use button and the pro controller. The adapter writes straight into MainActivity's public
 * fields, so those views must exist before any row is tapped.
 */
package photo.cut.paste.background.video.slideshow.with.music.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;
import photo.cut.paste.background.video.slideshow.with.music.model.TemplateItem;

/**
 * The templates of the selected category, one row each. A tap previews the template in the bottom
 * sheet. A pro template shows the pro controller instead of the use button: it is unlocked by an
 * ad, so it stays locked while no ad loads.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    public MainActivity mainActivity;
    public ArrayList<Object> templates;

    public TemplateAdapter(MainActivity mainActivity, ArrayList<Object> templates) {
        this.mainActivity = mainActivity;
        this.templates = templates;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return templates == null ? 0 : templates.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_row, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        // The list is typed as Object, but each entry is cast to TemplateItem, so any other type
        // in it fails here at bind time.
        final TemplateItem item = (TemplateItem) templates.get(position);
        // Rows are labelled by category and id joined by a space, so category "love" with id 3
        // shows "love 3".
        holder.name.setText(item.category + " " + item.id);
        holder.proMark.setVisibility(item.isPro ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.selectedTemplate = item;
                mainActivity.loadVideo(item.videoTiny);
                mainActivity.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Exactly one of the two controls is left visible: a pro template hides the use
                // button and shows the pro controller, and any other template does the reverse.
                if (item.isPro) {
                    mainActivity.useButton.setVisibility(View.GONE);
                    mainActivity.proControllerLayout.setVisibility(View.VISIBLE);
                } else {
                    mainActivity.proControllerLayout.setVisibility(View.GONE);
                    mainActivity.useButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView proMark;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.template_name);
            proMark = itemView.findViewById(R.id.template_pro);
        }
    }
}
