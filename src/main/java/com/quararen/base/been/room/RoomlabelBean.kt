package com.quararen.base.been.room

/** A room label to choose on the create form; selected marks the current one. */
class RoomlabelBean(var id: Int = 0, var name: String = "") {
    private var selected = false

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isSelected() = selected
}
