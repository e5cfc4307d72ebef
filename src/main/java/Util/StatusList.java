package Util;

/**
 * One status. SharedPreference stores these fields with Gson.
 */
public class StatusList {

    private String Nombre;
    private String URL;

    public StatusList(String Nombre, String URL) {
        this.Nombre = Nombre;
        this.URL = URL;
    }

    public String getNombre() {
        return Nombre;
    }
}
