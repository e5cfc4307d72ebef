/*
 * Category tab. It shows the categories already loaded into the static item list in a grid, with a
 * bottom banner ad when Contantes.ADMOB_BANNER_ADS is set at view creation. Tapping a category
 * clears the status lists on TabeStatus and MainActivity and stores the category name in
 * TabeStatus.categoria. It then runs getTagForURL, which downloads that category's JSON under a
 * blocking dialog, adds one StatusList per title to both lists, and switches MainActivity to page
 * 1. GetAllCategoria does no download; it only hands the static list back through an AsyncTask.
 */
package com.SolleRen.eStatus;

import Adapters.CategoriaListAdapter;

import Util.Categoria;
import Util.Contantes;
import Util.Funciones;
import Util.SharedPreference;
import Util.StatusList;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabCategoria extends Fragment {

    private GridView mGridView;
    private int position;
    View rootView = null;
    /**
     * Static, so every instance of this fragment shares it; InitSplashActivity fills it before
     * MainActivity starts.
     */
    public static ArrayList<Categoria> item = new ArrayList<Categoria>();
    CategoriaListAdapter mListAdapter;
    LinearLayout progressBar;
    SharedPreference sharedPreference;
    public AdView mAdView;
    /**
     * Static and replaced on every tap; getTagForURL dismisses the one it created.
     */
    public static MaterialDialog dialogProcess;

    public TabCategoria() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.tab_categoria, container, false);
        sharedPreference = new SharedPreference();
        mGridView = (GridView) rootView.findViewById(R.id.list);
        progressBar = (LinearLayout) rootView.findViewById(R.id.loadingPanel);

        // The banner is added in code at the bottom of mainLayout, and only when the flag is
        // already true as the view is created.
        if(Contantes.ADMOB_BANNER_ADS) {
            mAdView = new AdView(getActivity());
            mAdView.setAdUnitId(Contantes.ADMOB_BANNER_ID);
            mAdView.setAdSize(AdSize.BANNER);
            RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.mainLayout);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            layout.addView(mAdView, params);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        // Runs on every onCreateView, so recreating the view rebuilds the grid from item.
        new GetAllCategoria().execute("");
        return rootView;

    }

    private void addCategoriaList(final ArrayList<Categoria> categorias) {
        // With an empty list the tab stays blank: onPreExecute hid the grid, onPostExecute hid the
        // progress panel, and nothing shows them again.
        if (categorias == null || categorias.size() == 0) {
            if (!progressBar.isShown()) {
            }
            return;
        } else {
            // When called from GetAllCategoria, categorias and item are already the same list.
            item = categorias;
            // A new adapter is made on each call, so its row and image cache start empty.
            mListAdapter = new CategoriaListAdapter(getActivity(), item, position, R.layout.grid_item_categoria);

            if (mGridView != null) {
                mGridView.setAdapter(mListAdapter);
            }

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        final int position, long id) {
                    // Both lists are cleared only when TabeStatus.statusLists is non-null.
                    if (TabeStatus.statusLists != null) {
                        TabeStatus.statusLists.clear();
                        MainActivity.statusLists.clear();
                    }

                    // The category name is set before the download starts.
                    TabeStatus.categoria = item.get(position).getNombre();
                    new getTagForURL().execute(item.get(position).getURL());

                }

            });
            if (!categorias.isEmpty()) {
                mGridView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

            }
        }

    }

    public class getTagForURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Shown on MainActivity._Cont and not cancelable, so the user waits until
            // onPostExecute dismisses it.
            dialogProcess = new MaterialDialog.Builder(MainActivity._Cont)
                    .content(R.string.TxtCargando)
                    .progress(true, 0)
                    .cancelable(false)
                    .progressIndeterminateStyle(true).show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The category's URL from getURL.
                String URLCODIGO = params[0];

                try {
                    JSONArray json = Funciones.getJSONFromUrlBlogger(URLCODIGO);
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        String Titulo = c.getString("Titulo");
                        // Turns four HTML numeric entities into the characters they encode, so
                        // "Don&#8217;t" becomes "Don’t". Other entities are left as they are.
                        Titulo = Titulo.replace("&#8217;", "\u2019").replace("&#191;", "\u00bf").replace("&#161;", "\u00a1").replace("&#8230;","\u2026");
                        StatusList Datos = new StatusList(Titulo, "");
                        TabeStatus.statusLists.add(Datos);
                        // The same StatusList object is added to both lists.
                        MainActivity.statusLists.add(Datos);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.e("Error ", "Cannot set the - " + e.toString());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // Runs whether or not the download succeeded, so page 1 opens even with no new titles.
            dialogProcess.dismiss();
            MainActivity.selectPage(1);

        }
    }

    private class GetAllCategoria extends AsyncTask<String, Void, ArrayList<Categoria>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
        }

        @Override
        protected ArrayList<Categoria> doInBackground(String... params) {
            // No network access: it returns the static list itself, which InitSplashActivity
            // filled.
            return item;
        }

        @Override
        protected void onPostExecute(ArrayList<Categoria> result) {
            super.onPostExecute(result);
            // The panel is hidden before addCategoriaList checks for an empty list.
            progressBar.setVisibility(View.GONE);
            addCategoriaList(result);

        }
    }
}
