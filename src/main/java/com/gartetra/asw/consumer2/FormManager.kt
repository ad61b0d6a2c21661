/*
 * Keeps parsed forms in a map keyed by file name. Construction fills the map first from the asset
 * folder and then from the files listed by CredentialsStore, so a stored file replaces an asset of
 * the same name. getForm reads only this map, and saveForm updates the map and writes the raw JSON
 * back through CredentialsStore.
 */
package com.gartetra.asw.consumer2

import android.content.Context
import com.google.gson.Gson
import com.gartetra.asw.consumer2.forms.models.Form
import com.gartetra.asw.consumer2.utils.CredentialsStore
import java.io.File

class FormManager(private val context: Context, private val formFolder: String) {
    private val gson = Gson()
    private val forms: MutableMap<String, Form> = mutableMapOf()

    init {
        loadAssetForms()
        loadFileForms()
    }

    private fun loadAssetForms() {
        val assetManager = context.assets
        val fileNames = assetManager.list(formFolder) ?: return

        fileNames.forEach { fileName ->
            val jsonString = try {
                assetManager.open(formFolder + File.separator + fileName).bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                // An unreadable asset skips only that file, and the loop goes on with the rest.
                return@forEach
            }

            try {
                forms[fileName] = gson.fromJson(jsonString, Form::class.java)
            } catch (e: Exception) {
                // Forms that cannot be parsed are skipped
            }

        }
    }

    private fun loadFileForms() {
        val allFiles = CredentialsStore.listFilesIn(context, formFolder) ?: return

        allFiles.forEach { file ->
            val fileName = file.name
            val jsonString = try {
                file.bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                return@forEach
            }

            try {
                forms[fileName] = gson.fromJson(jsonString, Form::class.java)
            } catch (e: Exception) {
                // Forms that cannot be parsed are skipped
            }
        }
    }

    /**
     * formId must equal the stored file name, extension included, because that name is the map
     * key.
     */
    fun getForm(formId: String): Form? {
        return forms[formId]
    }

    fun saveForm(formId: String, form: String): Unit {
        // Parsing comes first, so malformed JSON throws before anything is put in the map or
        // written.
        forms[formId] = gson.fromJson(form, Form::class.java)
        CredentialsStore.saveFile(context, "$formFolder/$formId", form)
    }
}
