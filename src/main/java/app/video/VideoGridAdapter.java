/*
 * Backs a grid of video thumbnails with a list of file paths, shown in the reverse of the list's
 * original order. Both the constructor and updatePaths reverse the given list in place, so the
 * caller's list changes too and its indices line up with grid positions.
 */
package app.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellafen.videoplayer.R;

import com.bumptech.glide.Glide;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;

public class VideoGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> paths;

    public VideoGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        if (paths != null && paths.size()>0){
            Collections.reverse(this.paths);
        }

    }

    public void updatePaths(ArrayList<String> paths){
        // Empties the previous list before the swap, which also empties any caller still holding
        // that list object.
        this.paths.clear();
        this.paths =paths;
        if (paths != null && paths.size()>0){
            Collections.reverse(this.paths);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and 0 from getItemId for every position, so callers look items up in
        // their own path lists by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_video_slide, null);
        ImageView imageView = row.findViewById(R.id.icon);

        StringBuilder stringBuilder = StringUtils.newBuilder("file://")
                .append(paths.get(position));
        Glide.with(context)
                .load(stringBuilder.toString())
                .into(imageView);

        return row;

    }
}
