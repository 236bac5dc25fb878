/*
 * Lists every image the media store reports, newest first, in a three-column grid and returns the
 * tapped photo's path to the caller. onCreate reads the DATA column of all images into photoPaths
 * once. The adapter binds each path to a thumbnail decoded at bind time, and each cell's click
 * hands its path to selectPhoto, which sets the result and finishes.
 */
package photo.cut.paste.background.video.slideshow.with.music.photo.gallery.pro;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photo.cut.paste.background.video.slideshow.with.music.R;

/**
 * The device's photos, newest first. A tap returns RESULT_OK with the photo's file path in the
 * extra "imgUrl".
 */
public class PhotoSelectionActivity extends AppCompatActivity {
    /**
     * Target box in pixels for a thumbnail. loadScaledBitmap keeps doubling the sample size while
     * both halved sides stay at least this size, then scales the result down to fit.
     */
    public static final int THUMB_SIZE = 240;
    public ArrayList<String> photoPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_selection);
        // Sorting by DATE_ADDED descending puts the most recently added image at position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the list empty, so the empty-state view below is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        findViewById(R.id.photo_empty).setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.photo_grid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new PhotoAdapter());
    }

    public void selectPhoto(String path) {
        setResult(RESULT_OK, new Intent().putExtra("imgUrl", path));
        finish();
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        @Override
        public int getItemCount() {
            return photoPaths.size();
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            final String path = photoPaths.get(position);
            // Decoding runs on the UI thread at each bind. A file that cannot be decoded gives
            // null, which leaves the cell without an image.
            holder.image.setImageBitmap(GlobalAppData.loadScaledBitmap(path, THUMB_SIZE, THUMB_SIZE));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectPhoto(path);
                }
            });
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.photo_item);
        }
    }
}
