/*
 * Lists the MP4 files in AudioFileUtils.videoDir, newest first, and opens PlayVideoActivity with a
 * file's absolute path when its row is tapped. The adapter reads videoFiles directly, so
 * loadVideos refills that one list and then notifies the adapter. loadVideos runs in onResume,
 * which follows onCreate, so the views and adapter exist before the first load.
 */
package photo.cut.paste.background.video.slideshow.with.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import photo.cut.paste.background.video.slideshow.with.music.R;
import photo.cut.paste.background.video.slideshow.with.music.utils.AudioFileUtils;

/**
 * "My creations": the exported MP4s in {@link AudioFileUtils#videoDir}, newest first. A tap plays one.
 */
public class VideoCreationActivity extends AppCompatActivity {
    /**
     * Shared by the adapter and loadVideos. The list object is never replaced, only cleared and
     * refilled, so the adapter always reads the current contents.
     */
    public ArrayList<File> videoFiles = new ArrayList<>();
    public RecyclerView videoList;
    public TextView emptyText;

    public class VideoHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public VideoHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.video_name);
        }
    }

    public class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        @Override
        public int getItemCount() {
            return videoFiles.size();
        }

        @Override
        public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_creation, parent, false));
        }

        @Override
        public void onBindViewHolder(VideoHolder holder, int position) {
            // Captured as final so the click listener opens the file bound to this row; a rebind
            // sets a new listener for the new file.
            final File file = videoFiles.get(position);
            holder.nameText.setText(file.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(VideoCreationActivity.this, PlayVideoActivity.class);
                    intent.putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_creation);
        this.videoList = findViewById(R.id.video_list);
        this.emptyText = findViewById(R.id.video_empty_text);
        this.videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.videoList.setAdapter(new VideoAdapter());
    }

    /**
     * Reloading here picks up videos exported while another screen was in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
    }

    /** Lists the MP4 files of the video folder, newest first, or shows the empty text. */
    public void loadVideos() {
        this.videoFiles.clear();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        File[] files = AudioFileUtils.videoDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check ignores case, so "CLIP.MP4" is kept, while folders and other
                // files are skipped.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    this.videoFiles.add(file);
                }
            }
        }
        Collections.sort(this.videoFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped for descending order: a file modified at 2000 ms comes
                // before one at 1000 ms. Equal times fall back to names in reverse, so the order
                // stays fixed between loads.
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        this.emptyText.setVisibility(this.videoFiles.isEmpty() ? View.VISIBLE : View.GONE);
        this.videoList.getAdapter().notifyDataSetChanged();
    }
}
