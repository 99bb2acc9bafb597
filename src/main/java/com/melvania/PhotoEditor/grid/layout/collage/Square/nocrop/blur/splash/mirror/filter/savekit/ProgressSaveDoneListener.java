package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit;

import android.net.Uri;

/** Hears how ProgressSaveToSD gets on; every call comes on the UI thread. */
public interface ProgressSaveDoneListener {
    void onSavingException(Exception e);

    /** The saved file's path and file:// Uri, both null when the save failed. */
    void onSaveDone(String filePath, Uri fileUri);

    /** values[0]: the share written, in percent. */
    void onProgressUpdate(Integer... values);
}
