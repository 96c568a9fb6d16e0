package com.intellij.ide.remote2;

/** A participant's session of the guest session service. */
public interface ParticipantSession extends SessionBinding {
}
