// Stand-in for the DBFlow class of the same name (not served by any registry).
// The app's area models (model/Province, City, County, Street) only extend it; no member of it
// and no DBFlow annotation is used anywhere, so it is empty and persists nothing.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
