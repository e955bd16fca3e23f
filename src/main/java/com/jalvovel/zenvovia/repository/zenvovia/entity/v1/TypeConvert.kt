/*
 * Room type converters come in pairs: each convert method turns a field into a stored String or
 * Int, and its revert method rebuilds the field. Lists and settings are serialized with a
 * TypeToken that carries the full generic type. Lists are read back with a new Gson, while
 * settings use GSonUtils.
 */
package com.jalvovel.zenvovia.repository.zenvovia.entity.v1

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvovel.zenvovia.network.utils.GSonUtils

// Converts entity fields to and from their stored JSON or integer form.
class TypeConvert {
    @TypeConverter
    fun revertToValue(string:String):ArrayList<String>?{
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which erasure
        // would otherwise lose. The return type is nullable because Gson gives null for JSON null.
        return Gson().fromJson(string, object : TypeToken<ArrayList<String>>() {}.type)
    }
    @TypeConverter
    fun convertToString(list:ArrayList<String>):String?{
        return GSonUtils.toStr(list, object : TypeToken<ArrayList<String>>() {}.type)
    }

    @TypeConverter
    fun revertSettings(string:String):ProfileSettings?{
        return GSonUtils.toJavaObject(string, ProfileSettings::class.java)
    }

    @TypeConverter
    fun convertSettings(rawData:ProfileSettings?):String{
        return GSonUtils.toStr(rawData, object : TypeToken<ProfileSettings>() {}.type)
    }

    @TypeConverter
    fun revertLandingFolders(string:String):ArrayList<LandingFolder>{
        return Gson().fromJson(string, object : TypeToken<ArrayList<LandingFolder>>() {}.type)
    }

    @TypeConverter
    fun convertLandingFolders(rawData:ArrayList<LandingFolder>):String{
        return GSonUtils.toStr(rawData, object : TypeToken<ArrayList<LandingFolder>>() {}.type)
    }

    @TypeConverter
    fun revertLandingDocuments(string:String):ArrayList<LandingDocument>{
        return Gson().fromJson(string, object : TypeToken<ArrayList<LandingDocument>>() {}.type)
    }

    @TypeConverter
    fun convertLandingDocuments(rawData:ArrayList<LandingDocument>):String{
        return GSonUtils.toStr(rawData, object : TypeToken<ArrayList<LandingDocument>>() {}.type)
    }

    @TypeConverter
    fun revertCustomProperties(string:String):ArrayList<CustomProperty>{
        return Gson().fromJson(string, object : TypeToken<ArrayList<CustomProperty>>() {}.type)
    }

    @TypeConverter
    fun convertCustomProperties(rawData:ArrayList<CustomProperty>):String{
        return GSonUtils.toStr(rawData, object : TypeToken<ArrayList<CustomProperty>>() {}.type)
    }

    @TypeConverter
    fun toBoolean(value: Int): Boolean = value == 1

    @TypeConverter
    fun toInt(flag: Boolean): Int = if (flag) 1 else 0
}
