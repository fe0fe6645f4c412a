/*
 * Models a function that stands for an error. It is a public, open member of the given class with
 * the special name <Error function>, no source, no parameters and an error return type. The init
 * block fixes that shape. After that, every copy, substitution and owner change returns this same
 * instance, so the descriptor never changes and keeps its identity wherever it is passed. It
 * reports no user data, is never suspend, and this override does not store the overridden
 * descriptors it is given.
 */
package app.descriptor

import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.DescriptorVisibility
import descriptors.FunctionDescriptor
import descriptors.FunctionDescriptor.CopyBuilder
import descriptors.MemberDescriptor
import descriptors.Modality
import descriptors.ReceiverParameterDescriptor
import descriptors.SimpleFunctionDescriptor
import descriptors.SourceElement
import descriptors.Visibilities
import descriptors.Visibility
import descriptors.annotations.Annotations
import descriptors.impl.FunctionDescriptorImpl
import descriptors.impl.SimpleFunctionDescriptorImpl
import names.Name
import types.KotlinType
import types.TypeSubstitution

/**
 * Annotations are empty and the name is a special name, so it cannot clash with an ordinary
 * identifier.
 */
class ErrorFunctionDescriptor(
    containingDeclaration: ClassDescriptor,
) : SimpleFunctionDescriptorImpl(
    containingDeclaration, null, Annotations.EMPTY, Name.special("<Error function>"),
    CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE
) {
    init {
        // Runs at construction. Two null receiver slots and three empty lists leave the function
        // with no receivers or parameters. The error return type, OPEN modality and PUBLIC
        // visibility follow.
        initialize(
            null, null, emptyList(),
            emptyList(),
            emptyList(),
            ErrorUtils.createErrorType(ErrorTypeKind.RETURN_TYPE_FOR_FUNCTION),
            Modality.OPEN,
            Visibilities.PUBLIC
        )
    }

    // Every builder step is ignored; building always yields this same descriptor.
    override fun newCopyBuilder(): CopyBuilder<SimpleFunctionDescriptor> {
        return object : CopyBuilder<SimpleFunctionDescriptor> {
            public override fun setOwner(owner: DeclarationDescriptor): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setModality(modality: Modality): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setVisibility(visibility: DescriptorVisibility): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setKind(kind: CallableMemberDescriptor.Kind): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setCopyOverrides(copyOverrides: Boolean?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setTypeParameters(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setName(name: Name): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setDispatchReceiverParameter(receiver: ReceiverParameterDescriptor?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setReturnType(type: KotlinType): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setValueParameters(parameters: List<*>?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setOriginal(original: MemberDescriptor?): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setSignatureChange(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setPreserveSourceElement(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setSubstitution(substitution: TypeSubstitution): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setDropOriginal(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setHiddenToOvercomeSignatureClash(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            public override fun setAdditionalAnnotations(additionalAnnotations: Annotations): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }

            /**
             * build() returns the outer descriptor through this@ErrorFunctionDescriptor, not the
             * builder. For example, a caller that set a new name or return type still receives
             * <Error function> with its error type.
             */
            public override fun build(): FunctionDescriptor {
                return this@ErrorFunctionDescriptor
            }

            public override fun setIsCopy(): CopyBuilder<SimpleFunctionDescriptor> {
                return this
            }
        }
    }

    /**
     * substitute and copyForOwner both go through copyWithOwner. Any new owner, modality or
     * visibility, such as a PRIVATE visibility, therefore still yields this PUBLIC, OPEN instance.
     */
    override fun substitute(newOwner: DeclarationDescriptor, modality: Modality, visibility: Visibility): FunctionDescriptor {
        return copyWithOwner(newOwner, modality, visibility)
    }

    /**
     * Returns this whatever kind, owner, original, source, annotations or name are passed; this
     * satisfies the FunctionDescriptorImpl return type because the class extends
     * SimpleFunctionDescriptorImpl.
     */
    public override fun newCopy(
        kind: CallableMemberDescriptor.Kind,
        newOwner: DeclarationDescriptor,
        original: FunctionDescriptor?,
        source: SourceElement?,
        annotations: Annotations,
        name: Name?
    ): FunctionDescriptorImpl {
        return this
    }

    /**
     * Always false, so the error function is never treated as suspend.
     */
    override fun isSuspend(): Boolean {
        return false
    }

    override fun copyForOwner(newOwner: DeclarationDescriptor, modality: Modality, visibility: Visibility): CallableMemberDescriptor {
        return copyWithOwner(newOwner, modality, visibility)
    }

    /**
     * Modality may be null here, but it is ignored like every other argument.
     */
    override fun copyWithOwner(newOwner: DeclarationDescriptor, modality: Modality?, visibility: Visibility): SimpleFunctionDescriptor {
        return this
    }

    /**
     * Every key, including null, yields null, so no user data is ever returned.
     */
    public override fun <V> getUserData(key: CallableDescriptor.UserDataKey<V>?): V? {
        return null
    }

    /**
     * Empty body, so overridden descriptors passed in are not stored by this override.
     */
    override fun setOverriddenDescriptors(overriddenDescriptors: Collection<CallableMemberDescriptor?>) {
    }
}
