/*
 * Holds the states from the last setStates call, keyed by id. A null or unknown id gives null, and
 * for duplicate ids the last state wins.
 */
package com.ixlevio.common.manager.data

class StateManager private constructor() {
    class State(val id: Int, val name: String)

    private var states = mapOf<Int, State>()

    fun setStates(list: List<State>) {
        states = list.associateBy { it.id }
    }

    fun getStateById(id: Int?): State? = states[id]

    companion object {
        private val instance = StateManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
