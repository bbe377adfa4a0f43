/*
 * Sets MsgC2cChatFragment's c2cViewModel to a C2cChatViewModel created with VmType.FROM_NEW. bind
 * must run before the fragment reads that field.
 */
package com.quararen.c2cmsg

import com.fenrinor.vmannotation.VmType
import com.hipi.vm.createVm
import com.quararen.c2cmsg.viewModel.C2cChatViewModel

// Injects the @vm view model into MsgC2cChatFragment
class MsgC2cChatFragment_vmBinding
{
	fun bind(target : MsgC2cChatFragment)
	{
		target.c2cViewModel = target.createVm(C2cChatViewModel::class.java,type = VmType.FROM_NEW)
	}
}
