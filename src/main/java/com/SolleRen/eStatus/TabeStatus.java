/*
 * Lists the statuses held in the static statusLists, with an optional bottom banner ad added when
 * Contantes.ADMOB_BANNER_ADS is on. Tapping a row copies its text. Each row's menu can copy, add
 * the text to the stored favourites, send it through a messaging app or open a social-media app
 * after copying. SetAdapter builds the adapter in onCreateView, and updateList, run on every
 * resume, rebuilds it and switches between the list and the empty placeholder. Saving a favourite
 * goes through the static AddFavorito, which needs sharedPreference and MainActivity._Cont already
 * set.
 */
package com.SolleRen.eStatus;

import Util.Contantes;
import Util.Funciones;
import Util.SharedPreference;
import Util.StatusList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class TabeStatus extends BaseFragment {


    private ListView statusFound;
    public static String categoria="";
    /**
     * This class never loads this list; it starts empty, and the adapter, item clicks and size
     * check all read whatever it holds at the time.
     */
    public static List<StatusList> statusLists=new ArrayList<>();
    private ArrayAdapter<StatusList> adapter;
    private RelativeLayout nothing_found_holder;

    /**
     * Static so the static AddFavorito can reach it; it is only created in onCreateView, so
     * AddFavorito needs a view created first.
     */
    static SharedPreference sharedPreference;

    public AdView mAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.activity_tab_status, container, false);
        sharedPreference = new SharedPreference();
        nothing_found_holder=(RelativeLayout) v.findViewById(R.id.nothing_found_holder);
        statusFound = (ListView) v.findViewById(R.id.status_found);
        setStatusClickListener();
        // Bound before the ad is added; placeholder visibility is not set here but first in
        // onResume through updateList.
        SetAdapter();
        // With the flag off no AdView is created and mAdView stays null.
        if (Contantes.ADMOB_BANNER_ADS) {
            // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
            mAdView = new AdView(getActivity());
            mAdView.setAdUnitId(Contantes.ADMOB_BANNER_ID);
            mAdView.setAdSize(AdSize.BANNER);

            // Add the AdView to the bottom of the layout.
            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.mainLayout);

            // Full width and wrap height, pinned to the bottom of mainLayout so the banner sits
            // under the other children of that RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layout.addView(mAdView, params);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad.
            mAdView.loadAd(adRequest);
        }
        return v;

    }

    private void setStatusClickListener() {
        statusFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // pos indexes statusLists directly, matching the rows because the adapter is
                // always built over that same list.
                Copiar(statusLists.get(pos).getNombre());
            }
        });

    }




    @Override
    public void onResume() {
        super.onResume();
        updateList();
    }



    @Override
    protected void updateList() {

        if (adapter != null) {
            SetAdapter();
            adapter.notifyDataSetChanged();
            if (statusLists.size() > 0) {
                nothing_found_holder.setVisibility(View.GONE);
                statusFound.setVisibility(View.VISIBLE);
            } else {
                nothing_found_holder.setVisibility(View.VISIBLE);
                statusFound.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires sharedPreference from onCreateView and MainActivity._Cont to be an Activity because
     * of the cast for the full-screen ad. Removing before adding leaves a single stored copy of
     * the text whenever removeStatuslist matches the saved entry. The toast is shown before the ad
     * call.
     */
    public static void AddFavorito(String Text) {


        StatusList status = new StatusList(Text,"");
        sharedPreference.removeStatuslist(MainActivity._Cont,status);
        sharedPreference.addStatus(MainActivity._Cont, status);



        Toast.makeText(MainActivity._Cont,  MainActivity._Cont.getString(R.string.TxtToasFavoritoPlayList), Toast.LENGTH_LONG).show();


        //Anuncio
        Funciones.showFullScreenAd((Activity) MainActivity._Cont);

    }

    /**
     * Needs MainActivity._Cont set; it puts the text on the clipboard and shows a long
     * confirmation toast, for row taps and menu actions alike.
     */
    public static void Copiar(String Text) {
        ClipboardManager _clipboard = (ClipboardManager) MainActivity._Cont.getSystemService(MainActivity._Cont.CLIPBOARD_SERVICE);
        _clipboard.setText(Text);

        Toast.makeText(MainActivity._Cont,  MainActivity._Cont.getString(R.string.txtCopiado), Toast.LENGTH_LONG).show();
    }

    /**
     * getPackageInfo throws when the package is not installed, so an installed package yields a
     * view intent for path and a missing one (or any other exception) yields a view intent for
     * scheme.
     */
    public static Intent getOpenSocialMediaIntent(Context context, String nomPackageInfo, String path,String scheme)
    {
        Intent intent ;
        try
        {
            context.getPackageManager().getPackageInfo(nomPackageInfo, 0);
            intent = new Intent(Intent.ACTION_VIEW,Uri.parse(path));

        } catch (Exception e)
        {
            intent =  new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        }

        return intent;
    }


    /**
     * Each call replaces the adapter with a new one over the current statusLists and attaches it
     * to the ListView.
     */
    public void SetAdapter() {

        adapter=new ArrayAdapter<StatusList>(getActivity(),  R.layout.status_item, statusLists){


            @SuppressLint("RestrictedApi")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row is inflated only when none is recycled; API 19 exactly gets its own
                // layout, and recycled rows keep the layout they were built with.
                if (convertView == null) {

                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        convertView =getLayoutInflater().inflate( R.layout.status_item_kitkat, parent, false);
                    }
                    else{
                        convertView =getLayoutInflater().inflate( R.layout.status_item, parent, false);
                    }

                }


                TextView title = (TextView) convertView.findViewById(R.id.status_title);
                final ImageView moreButton = (ImageView) convertView.findViewById(R.id.video_options);

                final  StatusList statusResult = statusLists.get(position);
                title.setText(statusResult.getNombre());
                // A PopupMenu is made on every getView call to inflate default_popup and hold the
                // listener, while MenuPopupHelper, anchored on the whole row, shows that menu with
                // forced icons and end gravity; these restricted support-library classes explain
                // the lint suppression.
                PopupMenu pum=new PopupMenu(getContext(), moreButton);
                pum.inflate(R.menu.default_popup);

                final MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) pum.getMenu(), convertView);
                menuHelper.setForceShowIcon(true);
                menuHelper.setGravity(Gravity.END);
                pum.setOnMenuItemClickListener(
                        new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId())
                                {
                                    case R.id.action_copiar:
                                        Copiar(statusResult.getNombre());
                                        break;
                                    case R.id.action_add_favorito:
                                        AddFavorito(statusResult.getNombre());
                                        break;
                                    case R.id.action_whatsapp:
                                        Copiar(statusResult.getNombre());
                                        SendWhatsApp(statusResult.getNombre());
                                        break;
                                    // Each sharing action copies the text first because these view
                                    // intents carry no text.
                                    case R.id.action_facebook:
                                        Copiar(statusResult.getNombre());
                                        Intent facebookIntent = getOpenSocialMediaIntent(MainActivity._Cont, "com.facebook.katana", "https://www.facebook.com/", "https://www.facebook.com/");
                                        MainActivity._Cont.startActivity(facebookIntent);
                                        break;
                                    case R.id.action_instagram:
                                        Copiar(statusResult.getNombre());
                                        Intent instagramIntent = getOpenSocialMediaIntent(MainActivity._Cont, "com.instagram.android", "https://instagram.com/", "https://instagram.com/");
                                        MainActivity._Cont.startActivity(instagramIntent);
                                        break;
                                    case R.id.action_twitter:
                                        Copiar(statusResult.getNombre());
                                        Intent twitterIntent = getOpenSocialMediaIntent(MainActivity._Cont, "com.twitter.android", "https://twitter.com/", "https://twitter.com/");
                                        MainActivity._Cont.startActivity(twitterIntent);
                                        break;

                                }
                                // Returning false reports the click as not consumed.
                                return false;
                            }
                        });
                moreButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                menuHelper.show();
                            }
                        });


                return convertView;
            }

        };

        statusFound.setAdapter(adapter);

    }

    /**
     * The send intent carries the text, is limited to one package and is wrapped in a chooser
     * titled with the text itself.
     */
    public void SendWhatsApp(String texto)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        if (intent != null) {
            intent.putExtra(Intent.EXTRA_TEXT, texto);
            startActivity(Intent.createChooser(intent, texto));
        } else {
            Toast.makeText(MainActivity._Cont, "Nooo WhatsApp", Toast.LENGTH_SHORT).show();

        }
    }

}
