/*
 * Shows the user's saved favourite statuses in a list, reloading them from SharedPreference
 * storage when the view is created, on resume and after each removal. Tapping a row copies its
 * text to the clipboard. Each row's options menu can remove the entry, copy it, send it through a
 * messaging app or open a social-media app after copying. The floating button hands off to
 * Utils.shareApp. The adapter is rebuilt by SetAdapter over whatever statusLists holds, and
 * updateList does nothing until that has run once in onCreateView.
 */
package com.SolleRen.eStatus;

import Util.SharedPreference;
import Util.StatusList;
import Util.Utils;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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

import java.util.ArrayList;
import java.util.List;

public class TabFavorito extends  BaseFragment {
    private ListView statusFound;
    /**
     * Public static list behind the adapter; it is replaced with the stored favourites in
     * onCreateView, onResume and every updateList call, so code reading it sees the last load.
     */
    public static List<StatusList> statusLists=new ArrayList<>();
    private ArrayAdapter<StatusList> adapter;
    private RelativeLayout nothing_found_holder;

    /**
     * Static and created again on each onCreateView; every storage read and removal in this class
     * goes through it.
     */
    static SharedPreference sharedPreference;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v=inflater.inflate(R.layout.tab_favorito, container, false);
    sharedPreference = new SharedPreference();
    nothing_found_holder=(RelativeLayout) v.findViewById(R.id.nothing_found_holder);
    statusFound = (ListView) v.findViewById(R.id.status_found);
    setStatusClickListener();
    // Loaded before SetAdapter because SetAdapter binds the adapter to the list object statusLists
    // holds at that moment; a null from storage becomes an empty list so getView and the size
    // check never see null.
    statusLists = sharedPreference.getStatusList(MainActivity._Cont);
    if (statusLists==null)
    {
        statusLists=new ArrayList<>();
    }
        // The empty placeholder is not toggled here; that first happens in updateList, reached
        // through onResume.
        SetAdapter();
        FloatingActionButton fab = (FloatingActionButton) v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareApp(MainActivity._Cont);
            }
        });

    return v;

}

    private void setStatusClickListener() {
        statusFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
                // pos indexes statusLists directly, which matches the rows because every reload of
                // statusLists is followed by SetAdapter over that same list.
                Copiar(statusLists.get(pos).getNombre());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (sharedPreference!=null) {
            // updateList reloads again, and takes a null from storage (nothing saved yet) as an
            // empty list.
            statusLists = sharedPreference.getStatusList(MainActivity._Cont);
        }
        updateList();
    }


    @Override
protected void updateList() {
    if (adapter != null) {
        if (sharedPreference!=null) {
            statusLists = sharedPreference.getStatusList(MainActivity._Cont);
        }
        if (statusLists==null)
        {
            statusLists=new ArrayList<>();
        }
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
     * Each call replaces the adapter with a new one over the current statusLists and attaches it,
     * so the ListView always reads the list statusLists last referred to.
     */
    public void SetAdapter() {

        adapter=new ArrayAdapter<StatusList>(getActivity(),  R.layout.status_item, statusLists){


            @SuppressLint("RestrictedApi")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated only when no recycled view is given; API 19 exactly gets its
                // own row layout, and a recycled row keeps the layout it was built with.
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
                // A new PopupMenu is built on every getView call to inflate the menu and hold the
                // item listener, while MenuPopupHelper, anchored on the whole row, shows that same
                // menu so icons can be forced and gravity set to the end; both are restricted
                // support-library classes, hence the lint suppression.
                PopupMenu pum=new PopupMenu(getContext(), moreButton);
                pum.inflate(R.menu.favorito_popup);

                final MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) pum.getMenu(), convertView);
                menuHelper.setForceShowIcon(true);
                menuHelper.setGravity(Gravity.END);
                pum.setOnMenuItemClickListener(
                        new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId())
                                {
                                    case R.id.action_remover_favorito:
                                        RemoveFavorito(statusResult.getNombre());
                                        break;
                                    case R.id.action_copiar:
                                        Copiar(statusResult.getNombre());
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
     * Static so the item-click listener can call it too; it needs MainActivity._Cont set, puts the
     * text on the clipboard and shows a long confirmation toast.
     */
    public static void Copiar(String Text) {
        ClipboardManager _clipboard = (ClipboardManager) MainActivity._Cont.getSystemService(MainActivity._Cont.CLIPBOARD_SERVICE);
        _clipboard.setText(Text);

        Toast.makeText(MainActivity._Cont,  MainActivity._Cont.getString(R.string.txtCopiado), Toast.LENGTH_LONG).show();
    }
/**
 * getPackageInfo throws when the package is not installed, so an installed package yields a view
 * intent for path and a missing one (or any other exception) falls to the catch and a view intent
 * for scheme.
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
     * Removal matches on a StatusList built from the text with an empty second field; updateList
     * then reloads storage so the row disappears, provided an adapter already exists.
     */
    public void RemoveFavorito(String Text) {


        StatusList status = new StatusList(Text,"");
        sharedPreference.removeStatuslist(MainActivity._Cont,status);
        //Recargar Listado
        updateList();
    }

    /**
     * The send intent is limited to one package and wrapped in a chooser whose title is the status
     * text itself.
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
