/*
 * Fills the category grid. getView builds a row for a position from resourceID, writes the
 * category name into it, and starts a DownloadImageTask. That task fetches the picture off the UI
 * thread and sets it on the row's ImageView as a rounded drawable. Built rows are cached by
 * position in mStackViewArray, so each position is inflated and its image downloaded once for the
 * life of the adapter. catObj is the same list object the caller passed in.
 */
package Adapters;

import Util.Categoria;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SolleRen.eStatus.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Grid adapter for categories. Each row is inflated once per position and kept in mStackViewArray,
 * so the recycled view passed in is never used.
 */
public class CategoriaListAdapter extends ArrayAdapter<Categoria> {

    private final Activity context;
    private final ArrayList<Categoria> catObj;
    private int position;
    /**
     * Layout inflated for every row; it has to contain the itemTitle and item_image views that
     * getView looks up.
     */
    private int resourceID;
    /**
     * Index i holds the row built for position i, or null if that position has not been asked for
     * yet; it is created only when the constructor gets a non-null list.
     */
    private ArrayList<View> mStackViewArray;

    public CategoriaListAdapter(Activity context, ArrayList<Categoria> objects, int position, int resourceID) {
        super(context, resourceID, objects);
        this.context = context;
        this.catObj = objects;
        this.position = position;
        this.resourceID = resourceID;
        if (objects != null) {
            // The size given is only a capacity, so the cache starts empty and grows in getView.
            mStackViewArray = new ArrayList<>(objects.size());
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = null;

        try {
            // The size check keeps get inside the list: with 3 cached slots, position 5 falls
            // through and a new row is built. Any exception here, such as a cache that was never
            // created, also leads to a fresh row.
            if (mStackViewArray.size() > position && mStackViewArray.get(position) != null) {
                rowView = mStackViewArray.get(position);
                return rowView;
            }
        } catch (Exception e) {
            // No cached row for this position
        }

        LayoutInflater inflater = context.getLayoutInflater();
        // With a null parent, the inflater attaches nothing and the third argument has no effect.
        rowView = inflater.inflate(resourceID, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.itemTitle);
        ImageView Img = (ImageView) rowView.findViewById(R.id.item_image);
        txtTitle.setText(catObj.get(position).getNombre());
        try {

            // The row is returned before the picture arrives. The task keeps this row's ImageView
            // and fills it in onPostExecute, and because rows are cached, that view stays with
            // this position.
            new DownloadImageTask(Img).execute(catObj.get(position).getURLImagen());
        } catch (Exception m) {
            m.getMessage();
        }
        // Rows are stored at their position. The cache is padded with nulls first, because the
        // grid may ask for a later position before the earlier ones.
        while (mStackViewArray.size() <= position) mStackViewArray.add(null);
        mStackViewArray.set(position, rowView);
        return rowView;

    }

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage = null;
        Bitmap mIcon = null;
        InputStream in = null;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Only the first URL is used. mIcon stays null if opening or decoding fails, so the method
         * returns null on any error.
         */
        protected Bitmap doInBackground(String... urls) {

            String urldisplay = urls[0];
            try {
                in = new URL(urldisplay).openStream();
                // decodeStream returns null when the data cannot be decoded as an image, and
                // onPostExecute then leaves the view unchanged.
                mIcon = BitmapFactory.decodeStream(in);
                if (in != null) {
                    in.close();
                }
            } catch (FileNotFoundException e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return mIcon;
        }

        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), result);
                // The radius follows the image size: a 120-pixel-tall bitmap gets a 120-pixel
                // corner radius.
                roundedDrawable.setCornerRadius(result.getHeight());
                bmImage.setImageDrawable(roundedDrawable);
                if (mIcon != null) {
                    // Only the task's own reference is dropped; the drawable still holds the
                    // bitmap.
                    mIcon = null;
                }
            }
        }
    }
}
