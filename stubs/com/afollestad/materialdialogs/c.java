// Stand-in for the Material Dialogs button enum.
package com.afollestad.materialdialogs;

public enum c { POSITIVE, NEGATIVE }
