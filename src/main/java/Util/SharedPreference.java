/*
 * Each add or remove is a read-modify-write: the stored JSON is parsed into a list, changed in
 * memory, then serialized and written back with commit, which writes before returning. The status
 * and sound methods mirror each other and differ only in key and element type. The get methods
 * return null, not an empty list, when their key was never written. The add methods handle that by
 * starting a new list.
 */
package Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the status list (under the "PlayList" key) and the sound list as Gson JSON strings in the
 * "ESOUND" preferences file. Every change rewrites the whole list.
 */
public class SharedPreference {

    /**
     * Both lists live in this one file under separate keys, so saving one leaves the other
     * untouched.
     */
    public static final String PREFS_NAME = "ESOUND";
    public static final String PLAYLIST = "PlayList";
    public static final String SOUNDS = "Sound";

    /**
     * Holds no state; every method takes its own Context.
     */
    public SharedPreference() {
        super();
    }

    public void saveStatusList(Context context, List<StatusList> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(PLAYLIST, jsonFavorites);

        editor.commit();
    }

    /**
     * Names are not checked for duplicates, so adding the same name twice stores two entries, and
     * a later remove drops both.
     */
    public void addStatus(Context context, StatusList status) {
        List<StatusList> favorites = getStatusList(context);
        if (favorites == null)
            favorites = new ArrayList<StatusList>();
        favorites.add(status);
        saveStatusList(context, favorites);
    }

    /**
     * Nothing is written when no list was ever saved. Example: stored [A, B, A], remove A. i=0
     * removes A and steps back to 0, which is now B. i=1 removes the second A, and [B] is saved.
     */
    public void removeStatuslist(Context context, StatusList status) {
        ArrayList<StatusList> favorites = getStatusList(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                // Matching is by the whole stored name. The index steps back after a removal, so
                // the entry that moves into its place is checked too.
                if (favorites.get(i).getNombre().equals(status.getNombre())) {
                    favorites.remove(i--);
                }
            }
            saveStatusList(context, favorites);
        }
    }

    public ArrayList<StatusList> getStatusList(Context context) {
        ArrayList<StatusList> favorites = null;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(PLAYLIST)) {
            String jsonFavorites = settings.getString(PLAYLIST, null);
            Gson gson = new Gson();
            StatusList[] favoriteItems = gson
                    .fromJson(jsonFavorites, StatusList[].class);

            // The array is copied into a new ArrayList because Arrays.asList alone is fixed-size
            // and the callers add to and remove from the result.
            favorites = new ArrayList<StatusList>(Arrays.asList(favoriteItems));
            return favorites;
        }
        return favorites;
    }



    /**
     * Same scheme as saveStatusList, for Sounds under the "Sound" key.
     */
    public void saveSounds(Context context, List<Sounds> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(SOUNDS, jsonFavorites);

        editor.commit();
    }

    /**
     * Same null handling and duplicate behaviour as addStatus.
     */
    public void addSounds(Context context, Sounds sound) {
        List<Sounds> favorites = getSounds(context);
        if (favorites == null)
            favorites = new ArrayList<Sounds>();
        favorites.add(sound);
        saveSounds(context, favorites);
    }

    public void removeSounds(Context context, Sounds sound) {
        ArrayList<Sounds> favorites = getSounds(context);
        if (favorites != null) {
            for (int i = 0; i < favorites.size(); i++) {
                // Same matching as removeStatuslist.
                if (favorites.get(i).getNombre().equals(sound.getNombre())) {
                    favorites.remove(i--);
                }
            }
            saveSounds(context, favorites);
        }
    }

    /**
     * Returns null when the Sound key is absent; otherwise a resizable copy of the parsed array.
     */
    public ArrayList<Sounds> getSounds(Context context) {
        ArrayList<Sounds> favorites = null;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        if (settings.contains(SOUNDS)) {
            String jsonFavorites = settings.getString(SOUNDS, null);
            Gson gson = new Gson();
            Sounds[] favoriteItems = gson
                    .fromJson(jsonFavorites, Sounds[].class);

            favorites = new ArrayList<Sounds>(Arrays.asList(favoriteItems));
            return favorites;
        }
        return favorites;
    }
}
