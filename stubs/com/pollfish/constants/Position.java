package com.pollfish.constants;

/** Stand-in for PollFish's survey positions (an ad service no registry serves). */
public enum Position {
	TOP_LEFT, MIDDLE_RIGHT
}
