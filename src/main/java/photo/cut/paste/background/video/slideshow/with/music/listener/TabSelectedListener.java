/*
 * Reloads the template list on MainActivity when a category tab is picked. The tab position
 * indexes the categories array to build the asset path; reselecting a tab does nothing.
 */
package photo.cut.paste.background.video.slideshow.with.music.listener;

import com.google.android.material.tabs.TabLayout;

import photo.cut.paste.background.video.slideshow.with.music.activity.MainActivity;

/**
 * Loads the templates of the selected category tab (the asset file is named after the category).
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public MainActivity mainActivity;

    public TabSelectedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is used as an index, so with categories[1] = "Birthday" the path becomes
        // "Data/Birthday.txt". loadTemplates takes no argument, so this field must be set before
        // the call.
        mainActivity.templateFile = "Data/" + mainActivity.categories[tab.getPosition()] + ".txt";
        mainActivity.loadTemplates();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
