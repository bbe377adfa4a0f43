/*
 * Fills the activity's createRoomVm with a CreateRoomVm made by createVm; bind must run before
 * that field is read.
 */
package com.quararen.living.create

import com.hipi.vm.createVm

class AddManagerActivity_vmBinding {

 fun bind(target:AddManagerActivity){
  target.createRoomVm = createVm(target,CreateRoomVm::class.java)
 }


}
