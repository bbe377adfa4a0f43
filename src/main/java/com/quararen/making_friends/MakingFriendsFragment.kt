package com.quararen.making_friends

import androidx.fragment.app.Fragment

/** The friends broadcast page of the room's message list; there are no broadcasts here, so it is blank. */
class MakingFriendsFragment : Fragment()
