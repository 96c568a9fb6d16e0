// Stand-in for the rd protocol models of actions, their presentations and group children sent to a client.
package com.jetbrains.rd.ide.model

data class ActionPresentationModel(val text: String?, val description: String?, val enabled: Boolean, val visible: Boolean)

data class ActionIdAndPresentationModel(val id: String, val presentation: ActionPresentationModel)

data class ActionRegistrationModel(val id: String)

data class GroupIdAndChildrenModel(val id: String, val children: List<ActionRegistrationModel>)
