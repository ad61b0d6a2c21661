/*
 * Runs an idle timer as a StateFlow of IdleScroller snapshots. start() polls about once a second:
 * it raises shouldScroll once more than five seconds pass since lastIdle, and it raises
 * shouldChangeProduct, then shouldScroll again, once more than ten seconds pass since
 * lastProductChange. Callers call resetProduct() on activity to restart both clocks; stop() ends
 * the loop after its current delay.
 */
package com.gartetra.socialwall.ui.idle

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class IdleChecker {

    companion object {
        const val CHECK_TIME = 1000L
        const val IDLE_CHANGE_PRODUCT = 1000 * 10
        const val IDLE_CHANGE_PRODUCT_SCROLL = 1000 * 2
        const val IDLE_CLOSE_DIALOG = 1000 * 30
        const val IDLE_SCROLL_TIME = 1000 * 5
    }

    private val _state = MutableStateFlow(IdleScroller())
    val state: StateFlow<IdleScroller> =  _state.asStateFlow()

    private var isRunning = true


    fun reset(){
        _state.update { IdleScroller() }
    }

    /**
     * Both timestamps become now and both flags clear, so the next scroll needs five more idle
     * seconds and the next product change needs ten.
     */
    fun resetProduct(){
        _state.update { state->
            state.copy(
                lastIdle = System.currentTimeMillis(),
                lastProductChange = System.currentTimeMillis(),
                shouldScroll = false,
                shouldChangeProduct = false)
        }
    }

    suspend fun start() {
       reset()
        isRunning = true
        // Poll the idle state once per check interval

        while (isRunning) {
            val currentState= state.value
            val timeSinceLastProductChange =  System.currentTimeMillis() - currentState.lastProductChange
            val timeSinceLastIdle =  System.currentTimeMillis() - currentState.lastIdle


            // Moving lastProductChange here starts the ten-second product timer when scrolling
            // begins. For example, idle from 0 s scrolls near 6 s and changes product near 16 to
            // 17 s.
            if((timeSinceLastIdle ) > IDLE_SCROLL_TIME && !currentState.shouldScroll){
                _state.update {
                    currentState.copy(
                        lastProductChange = System.currentTimeMillis(),
                        shouldScroll = true
                    )
                }
            }

            if(timeSinceLastProductChange > IDLE_CHANGE_PRODUCT){

                _state.update { state->
                    state.copy(
                        lastIdle = System.currentTimeMillis(),
                        lastProductChange = System.currentTimeMillis(),
                        shouldChangeProduct = true)
                }

                // shouldScroll is raised two seconds after shouldChangeProduct, so observers see
                // the product change first.
                delay(IDLE_CHANGE_PRODUCT_SCROLL.toLong())

                _state.update {state->
                    state.copy(
                        shouldScroll = true)
                }
            }


            delay(CHECK_TIME) // Check every second

            if (!isRunning) break
        }
    }

    fun stop(){
        isRunning=false
    }

}
