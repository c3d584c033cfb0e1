/*
 * Static helpers for a video player. MediaStore queries build a list of video folders and the
 * videos in each one, and Glide with several fallbacks loads thumbnails. Smaller routines format
 * durations, sizes and times, toggle refresh spinners and dialogs, check permissions, and share
 * files through a FileProvider. getAllFolders produces folder paths ending in a slash, which is
 * the form getVideosInFolder compares each video's parent directory against. shareVideo relies on
 * getPathFromUri to turn a MediaStore URI into a file path before wrapping it again.
 */
package app.mediautil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ellafen.videoplayer.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.callback.BitmapCallback;
import app.model.VideoFolder;
import app.ui.PlayerSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class MediaUtils {

    /**
     * Content URI of MediaStore's external files table, built once when the class loads.
     */
    public static Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Turns the spinner off only while it is showing; a null layout is ignored.
     */
    public static void stopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }


    /**
     * Walks every video row in MediaStore and groups the files that exist by parent directory. It
     * returns one VideoFolder per directory, in first-seen order, each with a count of its videos.
     */
    public static ArrayList<VideoFolder> getAllFolders(Context context) {
        ArrayList<VideoFolder> videoFolderList = new ArrayList<>();
        ArrayList<String> folderNameList = new ArrayList<>();

        String absolutePathOfFile, absolutePathOfFolder, nameOfFolder;
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID};


        Cursor cursorExternal = context.getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursorExternal != null) {
                // On an empty result the cursor has no row, so the first getString throws and the
                // catch leaves the list empty.
                cursorExternal.moveToFirst();
            }
            do {
                VideoFolder folder = new VideoFolder();
                absolutePathOfFile = cursorExternal.getString(cursorExternal.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String parentName = new File(absolutePathOfFile).getParentFile().getName();


                // For /x/Movies/a.mp4 the parent is Movies, lastIndexOf finds "Movies/", and the
                // folder path becomes /x/Movies/, ending in a slash.
                int indexOfFolder = absolutePathOfFile.lastIndexOf(parentName + "/");
                absolutePathOfFolder = absolutePathOfFile.substring(0, indexOfFolder) + parentName + "/";
                nameOfFolder = parentName;
                Log.e("TAG", "getAllFolders: " + absolutePathOfFolder);

                // Rows whose file is gone from disk are skipped, so they add neither a folder nor
                // a count.
                if (new File(absolutePathOfFile).exists()) {
                    // folderNameList mirrors the paths already in videoFolderList and gives a
                    // membership test before the linear search below.
                    if (!folderNameList.contains(absolutePathOfFolder)) {
                        folderNameList.add(absolutePathOfFolder); //Folder path not found. thats why adding to list
                        folder.folderPath = absolutePathOfFolder;
                        folder.folderName = nameOfFolder;
                        // Counts the video that created this folder.
                        folder.videoCount++; //size initialization
                        videoFolderList.add(folder);
                    } else {
                        /*
                        // Already existing directory found
                        // Finding its index and  incrementing its size
                        */
                        for (int i = 0; i < videoFolderList.size(); i++) {
                            // Adds one to the count of the matching folder entry.
                            if (videoFolderList.get(i).folderPath.equals(absolutePathOfFolder)) {
                                Objects.requireNonNull(videoFolderList.get(i)).videoCount++;
                            }
                        }
                    }

                }


            } while (cursorExternal.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Closed after the catch, so this runs whether or not the loop threw.
        if (cursorExternal != null) cursorExternal.close();
        return videoFolderList;
    }



    /**
     * Tries Glide first. On failure it falls back to MediaStore.Images.Media.getBitmap, then to a
     * raw BitmapFactory decode of the URI stream, and finally to a second Glide load whose failure
     * reports null through BitmapLoadTarget.
     */
    public static void loadThumbnail(final Context context, final Uri uri, final BitmapCallback callback) {
        Glide.with(context).asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
                            callback.onBitmapLoaded(bitmap);
                        } catch (IOException e) {
                            try {
                                // decodeStream returns null for data it cannot decode, and that
                                // null reaches the callback unchanged.
                                callback.onBitmapLoaded(BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri)));
                            } catch (FileNotFoundException e1) {
                                // Reached only when the stream cannot be opened; this last attempt
                                // reports null on failure instead of falling back further.
                                Glide.with(context).asBitmap().load(uri).into(new BitmapLoadTarget(callback));
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {

                    }
                });
    }


    /**
     * Turns the spinner on only while it is off; a null layout is ignored.
     */
    public static void startRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);

        }

    }



    /**
     * Returns true when the permission is already granted or when the device predates runtime
     * permissions (API 23).
     */
    public static boolean checkPermission(Activity activity, List<String> neededPermissions, String permission) {
        // Queues a missing permission; false when no rationale should be shown for it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                neededPermissions.add(permission);
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }



    /**
     * Example: 3725000 ms gives 3725 s, a 5 s remainder and 62 minutes, which is 1 h 2 min, so
     * "01:02:05". 90000000 ms gives 25 h and "1 days 01:00:00". Below one hour only minutes and
     * seconds are shown.
     */
    public static String formatDuration(long milliseconds) {
        String output = "";
        int seconds;
        try {
            // The cast to int drops the fraction of a second.
            int totalSeconds = (int) (milliseconds / 1000);
            seconds = totalSeconds % 60;
            int totalMinutes = totalSeconds / 60;
            if (totalMinutes < 60)
                output = String.format("%02d:%02d", totalMinutes, seconds);
            else {
                int hrs = totalMinutes / 60;
                int min = totalMinutes % 60;
                if (hrs < 24) {
                    output = String.format("%02d:%02d:%02d", hrs, min, seconds);
                } else
                    output += String.format("%d days %02d:%02d:%02d", hrs / 24, hrs % 24, min, seconds);
            }
        } catch (Exception e) {
            output = String.format("%02d:%02d", 0, 0);
            return output;
        }
        return output;
    }



    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

    }



    /**
     * Picks the largest unit whose value exceeds 1 and prints it with one decimal. The test is
     * strict, so 1024 bytes gives k = 1.0 and prints "1024.0 Bytes", while 1536 bytes prints "1.5
     * KB".
     */
    public static String formatFileSize(long size) {

        double k = (size) / (1024.0);
        double m = ((size) / (1024.0 * 1024));
        double g = (size / (1024.0 * 1024 * 1024));
        double t = (size / (1024.0 * 1024 * 1024 * 1024));
        DecimalFormat format = new DecimalFormat("0.0");

        String hrSize = "";
        if (t > 1) {
            hrSize = format.format(t).concat(" TB");
        } else if (g > 1) {
            hrSize = format.format(g).concat(" GB");
        } else if (m > 1) {
            hrSize = format.format(m).concat(" MB");
        } else if (k > 1) {
            hrSize = format.format(k).concat(" KB");
        } else {
            hrSize = format.format(size).concat(" Bytes");
        }

        return hrSize;
    }



    /**
     * Always prints hours, wrapped at 24. 3725000 ms gives "01:02:05", and 90000000 ms (25 h)
     * gives "01:00:00".
     */
    public static String formatTime(long millis) {
        int seconds = (int) (millis / 1000) % 60 ;
        int minutes = (int) ((millis / (1000*60)) % 60);
        int hours   = (int) ((millis / (1000*60*60)) % 24);
        return String.format("%02d:%02d:%02d" ,hours , minutes, seconds);
    }



    /**
     * Appends the id as a path segment, so album 7 becomes .../audio/albumart/7.
     */
    public static Uri getAlbumArtUri(long albumId) {
        Uri artworkUri = Uri
                .parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(artworkUri, albumId);
    }



    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable then throws
     * Resources.NotFoundException.
     */
    public static Drawable getDrawableByName(Context context, String drawableName) {
        int id = context.getResources().getIdentifier(drawableName, "drawable",
                context.getPackageName());
        return context.getResources().getDrawable(id);
    }



    /**
     * Reads the DATA column of the first row the URI resolves to. It expects the query to return a
     * cursor with at least one row.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        cursor.moveToFirst();
        path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }



    /**
     * For /x/Movies/a.mp4 this returns Movies.
     */
    public static String getParentFolderName(String path) {
        return new File(path).getParentFile().getName();
    }



    /**
     * Integer.MAX_VALUE asks for every running service, and services are matched by fully
     * qualified class name.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }



    /**
     * Returns null for a null context. The dialog cannot be cancelled by Back or by a touch
     * outside it, so the caller must dismiss it, for example with dismissDialog.
     */
    public static Dialog createProgressDialog(Context context)
    {
        Dialog  dialog = null;
        if(context==null)
        {
            return dialog;
        }


        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog_simple);
        // The transparent window background shows only the layout content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The full-screen layout lets the content cover the whole window.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }



    /**
     * Keeps the directory part and the old extension. "/a/b/old.mp4" with "new" splits into "",
     * "a", "b" and "old.mp4", then rebuilds as "/a/b/new.mp4".
     */
    public static String replaceFileName(String path, String newFileName) {
        StringBuilder result = new StringBuilder();

        String[] words = path.split("/");
        for (int i = 0; i < words.length - 1; i++) {
            result.append(words[i]);
            result.append("/");

        }
        result.append(newFileName);


        // The extension includes its dot. A last segment without a dot makes lastIndexOf return
        // -1, and substring then throws.
        String extension  =     words[words.length-1].substring(words[words.length-1].lastIndexOf('.'));
        result.append(extension);
        return  result.toString();
    }



    public static void shareAudio(final Context context, String path) {

        // Wraps the file in a content URI under the FileProvider authority so the receiving app
        // can read it. getUriForFile throws IllegalArgumentException when the path lies outside
        // the provider's configured roots, and nothing here catches it.
        Uri uri = FileProvider.getUriForFile(context, "com.ellafen.videoplayer.provider", new File(path));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_TEXT, "Use best Video player pro App - " + "https://play.google.com/store/apps/details?id=com.ellafen.videoplayer&hl=en");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share Audio using"));

    }



    /**
     * Turns the MediaStore URI into a file path and then into a FileProvider URI. Any exception
     * along the way only shows a short toast.
     */
    public static void shareVideo(Context context, Uri uri) {
        try {


            String path = MediaUtils.getPathFromUri(context, uri);
            Uri fileUri = FileProvider.getUriForFile(context, "com.ellafen.videoplayer.provider", new File(path));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Use best Video player pro App - " + "https://play.google.com/store/apps/details?id=com.ellafen.videoplayer&hl=en");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            context.startActivity(Intent.createChooser(intent, "Share Video using"));
        } catch (Exception e) {
            Toast.makeText(context, "File not shared", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns the videos directly inside folderPath, sorted by the given column and direction.
     * folderPath must end in a slash, as produced by getAllFolders.
     */
    public static ArrayList<PlayerSettings> getVideosInFolder(Context context, String folderPath,String selectedSortBy,String  selectedSortOrder)
    {
        ArrayList<PlayerSettings> videoList = new ArrayList<>();
        PlayerSettings video;
        String absolutePathOfFile;

        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,   //folderName

                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,   //File Path
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION,

                MediaStore.Video.Media.DATE_MODIFIED,

                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.RESOLUTION
        };

        // LIKE with %path% also matches files in subfolders and paths containing the text
        // elsewhere, so the loop below filters again by exact parent.
        String selection = MediaStore.Video.Media.DATA + " like ? ";
        String[] selectionArgs = new String[]{"%"+folderPath+"%"};
        // Joined into one clause, for example "date_modified DESC"; both parts go into the query's
        // ordering unchanged.
        String sortOrder = selectedSortBy+" " +selectedSortOrder;

        Cursor cursor = context.getContentResolver().query(uri, projection,selection,selectionArgs,sortOrder);
        // Column lookups run outside the try, so a missing column or a null cursor throws out of
        // the method instead of returning an empty list.
        final int bucketDisplayNameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);

        final int idColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);

        final int filePathColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);


        final int nameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);


        final int sizeColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

        final int durationColumn =
                cursor.getColumnIndexOrThrow
                        (MediaStore.Video.Media.DURATION);

        final int dateModifiedColumn =
                cursor.getColumnIndexOrThrow
                        (MediaStore.Video.Media.DATE_MODIFIED);

        final int titleColumn =
                cursor.getColumnIndexOrThrow
                        (MediaStore.Video.Media.TITLE);

        final int resolutionColumn =
                cursor.getColumnIndexOrThrow
                        (MediaStore.Video.Media.RESOLUTION);

        try
        {
            // An empty cursor makes the first getLong throw, and the catch turns that into an
            // empty list.
            cursor.moveToFirst();

            do
            {
                video = new PlayerSettings();

                video.setVideoId( (String.valueOf(cursor.getLong(idColumn))));
                video.setPath(cursor.getString(filePathColumn));
                video.setFolderName(new File(video.path).getParentFile().getName());
                video.setDisplayName(cursor.getString(nameColumn));
                video.setSize( (String.valueOf(cursor.getLong(sizeColumn))));

                video.setDuration( (String.valueOf(cursor.getLong(durationColumn))));
                video.setDateModified((String.valueOf(cursor.getLong(dateModifiedColumn))));
                video.setTitle(cursor.getString(titleColumn));
                video.videoUri =(String.valueOf(       ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn))) );

                video.setResolution (cursor.getString(resolutionColumn));
                File file  = new File(video.path);
                // The trailing slash makes the parent path compare equal to folderPath in the form
                // getAllFolders builds.
                absolutePathOfFile = file.getParentFile().getAbsolutePath()+"/";

                // Only existing files directly inside the folder that have a duration
                if( absolutePathOfFile.equals(folderPath) && file.exists() &&  cursor.getLong(durationColumn)>0 )
                    videoList.add(video);

            }while(cursor.moveToNext());

        }
        catch(Exception exc){exc.printStackTrace();}
        // Closed after the catch, so the cursor is closed even when the loop throws.
        cursor.close();

        return videoList;
    }

}
