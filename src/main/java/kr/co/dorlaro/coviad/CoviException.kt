package kr.co.dorlaro.coviad

class CoviException(message: String) : Exception(message)
