package com.jalvovel.workspaceV2

/**
 * The three workspace tabs; [type] is the root item type each one asks the server for (the CRM tab
 * asks with an empty type, which covers its visible and hidden items).
 */
enum class DataType(val type: String) {
    /**
     * name() is sent as the data_type extra, so renaming a constant changes that extra.
     */
    MyFiles("MyFiles"),
    FromCRM(""),
    SharedWithMe("SharedWithMe")
}
