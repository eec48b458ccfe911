/*
 * Marks a VerifierFactory as a plugin that ServiceLoader can discover.
 */
package com.wellara.ikrisk.verification.abstraction;

public interface VerifierExtension<T extends Verifier> extends VerifierFactory<T> { }
