/*
 * Assigns a new ExchangeCoinVm to ExchageDialogDialog.exchangeCoinVm when bind is called.
 */
package com.quararen.living.dialog

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.living.ExchangeCoinVm

public class ExchageDialogDialog_vmBinding {
    public fun bind(`target`: ExchageDialogDialog) {
        target.exchangeCoinVm = createVm(target, ExchangeCoinVm::class.java, VmType.FROM_NEW)
    }
}
