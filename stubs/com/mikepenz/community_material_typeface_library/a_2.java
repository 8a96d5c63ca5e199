// Stand-in for the Community Material icon set (shrunk name): the icons the app names.
package com.mikepenz.community_material_typeface_library;

public enum a_2 {
    cmd_close,
    cmd_check
}
