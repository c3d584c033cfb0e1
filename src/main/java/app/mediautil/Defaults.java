/*
 * Static screen width and height shared across the app, both starting at -1.
 */
package app.mediautil;

public class Defaults {
    static public int screenWidth  =  -1;
    static public int screenHeight  = -1;
}
