package com.hipi.vm

/** Fills a class's @vm fields through its generated <Class>_vmBinding, where it has one. */
object VmBinding {
    @JvmStatic
    fun bindVm(target: Any) {
        val binding = try {
            Class.forName(target.javaClass.name + "_vmBinding")
        } catch (e: ClassNotFoundException) {
            return
        }
        binding.getMethod("bind", target.javaClass).invoke(binding.newInstance(), target)
    }
}
