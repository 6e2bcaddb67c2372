/*
 * Empty marker type that getTestSpecificService filters controller services by.
 */
package com.jetbrains.test.assist.model.sessions.guided.controllers

interface GuidedTestSpecificService {}
