/*
 * Shows StatusList names as text-only rows. Each position is inflated from resourceID once and
 * cached at its index in mStackViewArray, so later getView calls return that same view. The
 * recycled view argument is not used.
 */
package Adapters;

import Util.StatusList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.SolleRen.eStatus.R;

import java.util.ArrayList;

public class TagListAdapter extends ArrayAdapter<StatusList> {

    private final Activity context;
    private final ArrayList<StatusList> catObj;
    private int position;
    private int resourceID;
    private ArrayList<View> mStackViewArray;

    public TagListAdapter(Activity context, ArrayList<StatusList> objects, int position, int resourceID) {
        super(context, resourceID, objects);
        this.context = context;
        this.catObj = objects;
        this.position = position;
        this.resourceID = resourceID;
        if (objects != null) {
            mStackViewArray = new ArrayList<>(objects.size());
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView = null;

        try {
            // A cached row is returned at once. A position past the end of the cache, or an
            // exception such as a missing cache, leads to a new row.
            if (mStackViewArray.size() > position && mStackViewArray.get(position) != null) {
                rowView = mStackViewArray.get(position);
                return rowView;
            }
        } catch (Exception e) {
            // No cached row for this position
        }

        LayoutInflater inflater = context.getLayoutInflater();
        // The layout must contain an itemTitle TextView; the name of the entry at this position is
        // written into it.
        rowView = inflater.inflate(resourceID, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.itemTitle);
        txtTitle.setText(catObj.get(position).getNombre());
        // Stored at its position, with nulls padding the positions not yet asked for.
        while (mStackViewArray.size() <= position) mStackViewArray.add(null);
        mStackViewArray.set(position, rowView);

        return rowView;

    }

}
