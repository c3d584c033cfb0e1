/*
 * Two sort directions; AppPreferences uses the name "ASC" as its stored default.
 */
package app.prefs;

public enum SortOrder {
    DESC,
    ASC
}
