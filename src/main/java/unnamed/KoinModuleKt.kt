package unnamed

import com.gartetra.aswgandalf.repository.GandalfCachePolicyRepository
import com.gartetra.aswgandalf.repository.GandalfGsonFactory
import com.gartetra.aswgandalf.repository.localdatasource.FileCacheDataSource
import com.gartetra.aswgandalf.repository.remotedatasource.GandalfRemoteDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

// The Gandalf Gson is named, so it neither replaces nor is replaced by the app's plain Gson.
val gandalfGson = named("gandalfGson")

val gandalfModule = module {

    factory { FileCacheDataSource(get(gandalfGson)) }

    factory { GandalfRemoteDataSource(get(gandalfGson)) }

    // androidContext() throws unless Koin was started with an Android context; each unnamed get()
    // resolves by parameter type.
    factory {
        GandalfCachePolicyRepository(
            androidContext(),
            get(gandalfGson),
            get(),
            get()
        )
    }

    // Created once and shared.
    single(gandalfGson) { GandalfGsonFactory.createGson() }

}
