/*
 * As an object, one shared instance serves every call. invoke calls loadFunction on its first
 * argument with the second, while the overrides give reflection the owner class, name and
 * signature.
 */
package app.reflect

import deserialization.MemberDeserializer
import descriptors.SimpleFunctionDescriptor
import functions.LambdaFunction2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import metadata.FunctionProto

// Reference to MemberDeserializer.loadFunction taking the deserializer and the function proto.
object LoadFunctionReference : FunctionReference(2), LambdaFunction2<MemberDeserializer, FunctionProto, SimpleFunctionDescriptor> {
    /**
     * Computed on each call from MemberDeserializer's Java class through Reflection.
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(MemberDeserializer::class.java)
    override val name: String
        get() = "loadFunction"
    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * The result is exactly what loadFunction returns for p1; nothing is cached here.
     */
    override fun invoke(p0: MemberDeserializer, p1: FunctionProto): SimpleFunctionDescriptor = p0.loadFunction(p1)
}
