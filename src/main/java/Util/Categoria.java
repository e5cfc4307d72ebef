package Util;

/**
 * One category of the blog's category page: its name, the page of its statuses and its image.
 */
public class Categoria {

    private String Nombre;
    private String URL;
    private String URLImagen;

    public Categoria(String Nombre, String URL, String URLImagen) {
        this.Nombre = Nombre;
        this.URL = URL;
        this.URLImagen = URLImagen;
    }

    public String getNombre() {
        return Nombre;
    }

    public String getURL() {
        return URL;
    }

    public String getURLImagen() {
        return URLImagen;
    }
}
