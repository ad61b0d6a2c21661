package unnamed

import com.gartetra.aswgandalf.repository.GandalfCachePolicyRepository
import com.gartetra.aswgandalf.repository.GandalfGsonFactory
import com.gartetra.aswgandalf.repository.localdatasource.FileCacheDataSource
import com.gartetra.aswgandalf.repository.remotedatasource.GandalfRemoteDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val gandalfModule = module {

    factory { FileCacheDataSource(get()) }

    factory { GandalfRemoteDataSource(get()) }

    // androidContext() throws unless Koin was started with an Android context; each get() resolves
    // by parameter type.
    factory {
        GandalfCachePolicyRepository(
            androidContext(),
            get(),
            get(),
            get()
        )
    }

    // Created once and shared.
    single { GandalfGsonFactory.createGson() }

}
