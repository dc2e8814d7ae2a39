/*
 * Stores numerology profiles in one JSON file under the app's external files directory, as an
 * object keyed by profile name. Every write or delete reads all profiles, rebuilds the name-keyed
 * map, changes it and rewrites the whole file, so a name always maps to one profile.
 */
package me.lanlavan.tarotnumerology.numerology

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class NumerologyProfilesManager(context: Context) {
    private val gson = Gson()
    /**
     * The captured generic type makes Gson parse the file as a name-to-Profile map.
     */
    private val profileType = object : TypeToken<Map<String, Profile>>() {}.type

    private val filePath: String

    init {
        val externalFilesDir = context.getExternalFilesDir(null)
        val dir = File(externalFilesDir, "Numerology")

        if (!dir.exists()) {
            dir.mkdirs()
        }

        // Only the path is kept; the file itself appears on the first write.
        filePath = File(dir, "profiles.json").absolutePath
    }

    fun deleteProfile(name: String) {
        val profiles = readAllProfiles().associateBy { it.name }.toMutableMap()

        if (profiles.containsKey(name)) {
            profiles.remove(name)

            // The file is rewritten only when the name existed, so deleting an unknown name
            // changes nothing.
            FileWriter(filePath).use { writer ->
                gson.toJson(profiles, writer)
            }
        }
    }

    fun readAllProfiles(): Array<Profile> {
        // A missing file or unparsable JSON gives an empty array. An unreadable file is kept aside
        // as .bak, so the next write does not overwrite the profiles it holds.
        return try {
            FileReader(filePath).use { reader ->
                val profiles: MutableMap<String, Profile>? = gson.fromJson(reader, profileType)
                // An empty file makes Gson return null, which gives no profiles; the rest are
                // sorted by name.
                profiles?.values?.sortedBy { it.name }?.toTypedArray() ?: emptyArray()
            }
        } catch (e: Exception) {
            File(filePath).renameTo(File("$filePath.bak"))
            emptyArray()
        }
    }

    fun readProfile(name: String): Profile? {
        val profiles = readAllProfiles()

        return profiles.find { it.name == name }
    }

    fun writeProfile(name: String, birthdate: Long, avatarUri: String? = null) {
        val profiles = readAllProfiles().associateBy { it.name }.toMutableMap()

        // An existing name is replaced, and an omitted avatar becomes null.
        profiles[name] = Profile(name, birthdate, avatarUri)

        FileWriter(filePath).use { writer ->
            gson.toJson(profiles, writer)
        }
    }
}
