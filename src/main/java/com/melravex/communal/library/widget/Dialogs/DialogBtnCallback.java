package com.melravex.communal.library.widget.Dialogs;

/**
 * Tells which button closed a dialog; CustomSimpleDialog always passes null to handleSubmit.
 */
public interface DialogBtnCallback {
    void handleSubmit(Object obj);

    void handleCancel();
}
