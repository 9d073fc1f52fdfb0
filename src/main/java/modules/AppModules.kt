/*
 * Declares the Koin graph: one MovieRepository shared by the five view models, each of which
 * receives it through get().
 */
package modules

import com.player.boke.home.ui.category.CategoryViewModel
import com.player.boke.play.PlayerViewModel
import com.player.boke.repository.MovieRepository
import launcher.LauncherViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import viewmodel.HomeViewModel
import viewmodel.SearchViewModel

object AppModules {
    private val appModule = module {
        // single creates one repository for the whole container, so every view model here gets the
        // same instance.
        single { MovieRepository() }
        viewModel { LauncherViewModel(get()) }
        viewModel { HomeViewModel(get()) }
        viewModel { CategoryViewModel(get()) }
        viewModel { SearchViewModel(get()) }
        viewModel { PlayerViewModel(get()) }
    }

    @JvmStatic
    fun modules(): List<Module> = listOf(appModule)
}
