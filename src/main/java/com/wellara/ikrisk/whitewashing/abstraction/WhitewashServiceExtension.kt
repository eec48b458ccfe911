/*
 * A WhitewashServiceProvider subtype that adds no members of its own.
 */
package com.wellara.ikrisk.whitewashing.abstraction

interface WhitewashServiceExtension<T : WhitewashService> : WhitewashServiceProvider<T>
