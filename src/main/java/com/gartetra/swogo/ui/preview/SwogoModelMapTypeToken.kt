package com.gartetra.swogo.ui.preview

import com.google.gson.reflect.TypeToken
import com.gartetra.swogo.network.model.SwogoModel

/**
 * Gson [TypeToken] used to parse a [HashMap] of [SwogoModel] lists from JSON
 */
class SwogoModelMapTypeToken : TypeToken<HashMap<String, List<SwogoModel?>>>()
