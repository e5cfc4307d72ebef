package Util;

/**
 * One sound. SharedPreference stores these fields with Gson, as it does StatusList.
 */
public class Sounds {

    private String Nombre;

    public Sounds(String Nombre) {
        this.Nombre = Nombre;
    }

    public String getNombre() {
        return Nombre;
    }
}
