package com.ellafen.videoplayer;

/**
 * Ids of the bound layout variables, in the data-binding compiler's order (_all, then by name):
 * fileInfo in bottom_sheet_audio_options, mediaFile in dialog_propertie_audio and
 * dialog_properties, theme in every bound layout.
 */
public class BR {
    public static final int _all = 0;
    public static final int fileInfo = 1;
    public static final int mediaFile = 2;
    public static final int theme = 3;
}
