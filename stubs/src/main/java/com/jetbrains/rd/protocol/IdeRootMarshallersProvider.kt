// Stand-in for the rd platform's root marshallers of the IDE's protocol models.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.framework.ISerializersProvider

object IdeRootMarshallersProvider : ISerializersProvider
